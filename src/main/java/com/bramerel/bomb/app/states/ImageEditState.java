/*
 * Lists the states the image editing flow moves between.
 */
package com.bramerel.bomb.app.states;

public enum ImageEditState {
	Idle,
	ShowItems,
	Selected,
	AddText,
	NextStep,
	Back
}
