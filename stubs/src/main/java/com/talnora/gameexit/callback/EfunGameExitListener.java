package com.talnora.gameexit.callback;

/** Stand-in for the publisher SDK's exit dialog listener. */
public interface EfunGameExitListener {

	enum EfunGameExitType {
		EXIT, CANCEL
	}

	void onSelect(EfunGameExitType efunGameExitType);
}
