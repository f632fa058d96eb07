package com.galbelix.home.fragments.base.listings;

public class GridUtils {
    /**
     * Get the number of columns of the given cell that fit in a given width
     *
     * @param parentWidth             The width of the container
     * @param cellDimension           The dimension of a single cell
     *
     * @return The number of column
     */
    public static int getCountGridColumns(int parentWidth, CellDimension cellDimension) {
        int column;
        // Tries 1 to 9 columns and keeps the last count whose share of the width still fits a
        // cell; the result is 0 when a single cell is too wide, and at most 10 if every count
        // fits.
        for (column = 1; column < 10; column++) {
            // Width left for each cell: e.g. width 1000, space 10, 3 columns gives (1000 - 40) / 3
            // = 320.
            int line = removeSizeSpace(parentWidth, column, cellDimension.sizeSpace) / column;
            if (line < cellDimension.width) {
                column--;
                break;
            }
        }
        return column;
    }

    /**
     * Get the size of the cell without the space
     *
     * @param parentWidth The width of the container
     * @param column      The number of columns
     * @param spaceSize   The size of the space between the cells
     *
     * @return The size of the line without the space
     */
    protected static int removeSizeSpace(int parentWidth, int column, int spaceSize) {
        // Removes one space per edge and one between each pair of columns: column + 1 spaces in
        // all.
        return parentWidth - spaceSize - (column - 1) * spaceSize - spaceSize;
    }
}
