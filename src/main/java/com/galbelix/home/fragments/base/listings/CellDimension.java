package com.galbelix.home.fragments.base.listings;

public class CellDimension {

    /**
     * The width of the cell
     */
    public int width;
    /**
     * The height of the cell
     */
    public int height;
    /**
     * The size of the space between the cells
     */
    protected int sizeSpace;
}
