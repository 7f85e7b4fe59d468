// Stand-in for the Baidu map SDK: a text label at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
	private String text;
	private LatLng position;
	private int bgColor, fontColor, fontSize, rotate;

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public TextOptions bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions rotate(int rotate) {
		this.rotate = rotate;
		return this;
	}

	/**
	 * Only the text can be read back here; the SDK class has getters for the rest.
	 */
	public String getText() {
		return text;
	}
}
