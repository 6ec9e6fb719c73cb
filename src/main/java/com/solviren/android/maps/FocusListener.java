package com.solviren.android.maps;

/**
 * ItemOverlay calls this only when the focused index actually changes. Clearing or repopulating
 * resets focus without calling it.
 */
public interface FocusListener {
	/**
	 * This method is called when the focus changes.
	 * @param overlay the parent overlay.
	 * @param item the new focus item.
	 */
	void onFocusChanged(ItemOverlay overlay, OverlayItem item);
}
