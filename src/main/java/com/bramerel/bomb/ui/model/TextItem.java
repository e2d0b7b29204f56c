package com.bramerel.bomb.ui.model;

/**
 * Text to put on the picture, as the text panel chose it. The typeface is a font asset path,
 * such as "fonts/Ubahn.ttf".
 */
public class TextItem {
    private String text;
    private int size;
    private String typeface;
    private int color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
