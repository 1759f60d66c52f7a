/*
 * Panel contract that lets the tab view hide and show it.
 */
package com.talnevel.app.main.view;

public interface ExpandTabPanel {

	public void hide();

	public void show();
}
