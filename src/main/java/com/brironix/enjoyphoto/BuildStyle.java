/*
 * Builds the cell rectangles of a square photo collage for one to seven photos, choosing one fixed
 * arrangement per id. The constructor keeps id and padding and derives contentWidth from the outer
 * size. Each count-specific method switches on id, writes every cell as fractions of contentWidth
 * inside a 0..contentWidth square, and sends each cell through createMyRect, which moves all four
 * edges inward by padding before building a MyRect. The cells are passed to a fresh RectArray in
 * the order written, and that RectArray is returned; an id with no matching case falls to a
 * default branch that repeats case 0. The methods only read the three fields, so they can be
 * called in any order and any number of times.
 */
package com.brironix.enjoyphoto;

/**
 * Holds the three values every layout method reads: id chooses the arrangement, contentWidth sets
 * the scale of the fractions, and padding sets the inset. Nothing in this class writes the fields
 * after the constructor, so repeated calls on the same instance return the same coordinates.
 */
public class BuildStyle {
    /**
     * Arrangement selector read by every switch. Valid ranges differ per method: twoPhotos uses 0
     * to 3, threePhotos 0 to 5, fourPhotos 0 to 21, fivePhotos and sixPhotos 0 to 34, and
     * sevenPhotos 0 to 41, while onePhoto gives the same cell for every value. Negative or larger
     * values are not rejected; they reach the default branch, which gives the case 0 layout.
     */
    int id;
    /**
     * Inset applied to each side of every cell in createMyRect, and also handed to MyRect as its
     * fifth argument. Because contentWidth is fixed at construction, changing padding later
     * through package access would alter the inset but not the fractions.
     */
    int padding;
    /**
     * Side length of the square in which the layouts are expressed; every cell edge is 0,
     * contentWidth or a fraction of it such as contentWidth/3.0f. It is stored as a float so the
     * fractions keep their remainders: 980/3 gives about 326.67 rather than 326.
     */
    float contentWidth;

    /**
     * size is the outer side, in the same units as padding. The constructor does no checks, so
     * zero or negative values pass straight into contentWidth.
     */
    public BuildStyle(int id, int padding, int size) {
        this.id = id;
        this.padding = padding;
        // padding * 2 and the subtraction run in int before the result is widened to float. With
        // size 1000 and padding 10, contentWidth is 980. With size 100 and padding 60 it is -20,
        // and every nonzero edge below then comes out negative as well.
        this.contentWidth = size - padding * 2;
    }


    /**
     * Converts a cell given in content coordinates into its padded form: the first corner (xa, ya)
     * is pushed forward by padding and the second corner (xb, yb) is pulled back. With padding 10,
     * cell (0, 0, 490, 490) becomes (10, 10, 480, 480), so each side shrinks by 20. Two cells that
     * share the edge 490 end at 480 and start at 500, leaving a gap of twice padding between
     * neighbours. Because the layout spans 0..contentWidth, size 1000 puts the outermost edges at
     * 10 and 970.
     */
    private  MyRect createMyRect (float xa, float ya, float xb, float yb) {
        // Padding is passed again as the fifth argument; what MyRect does with it is up to that
        // class. A cell narrower than twice padding gets a first coordinate larger than its
        // second: xa 0, xb 15 and padding 10 give 10 and 5, and nothing here checks for it.
        MyRect rect = new MyRect(xa + padding, ya + padding, xb - padding, yb - padding,  padding);
        return rect;
    }

    /**
     * Single-photo layout: one cell covering the whole content square. With size 1000 and padding
     * 10 it becomes (10, 10, 970, 970).
     */
    public RectArray onePhoto() {

        // A new RectArray is made on each call, so results from separate calls are separate
        // objects.
        RectArray rectArray =  new RectArray();
        // case 0 and default share one branch, so every id, including out-of-range ones, yields
        // the same single cell.
        switch (this.id) {
            case  0:
            default:
                rectArray.addRect(createMyRect (0.00f, 0.00f, contentWidth, contentWidth ));
                break;
        }
        return rectArray;
    }

    /**
     * Two-photo layouts. Cases 0 and 1 split the square into halves. Cases 2 and 3 place two
     * quarter squares on a diagonal and leave the other two quarters without a cell.
     */
    public RectArray twoPhotos() {
        RectArray rectArray =  new RectArray();
        switch (this.id) {
            case  0:
                // id 0: left and right halves. With contentWidth 980 the split is at 490, giving
                // (10, 10, 480, 970) and (500, 10, 970, 970) after the inset.
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth/2.00f, 0.00f, contentWidth, contentWidth));
                break;
            case  1:
                // id 1: top and bottom halves, the same split as id 0 turned on its side. For
                // contentWidth 980 this gives (10, 10, 970, 480) and (10, 500, 970, 970).
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth, contentWidth/2.00f));
                rectArray.addRect(createMyRect(0.00f, contentWidth/2.00f, contentWidth, contentWidth));
                break;
            case  2:
                // id 2: the quarter from (cw/2, cw/2) to (cw, cw) is passed first, then the
                // quarter at the origin; the quarters at (cw/2, 0) and (0, cw/2) get no cell. For
                // 980 this gives (500, 500, 970, 970), then (10, 10, 480, 480).
                rectArray.addRect(createMyRect(contentWidth / 2.00f, contentWidth / 2.00f, contentWidth, contentWidth));
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth / 2.00f, contentWidth / 2.00f));
                break;
            case  3:
                // id 3: the other diagonal. The quarter touching x = contentWidth and y = 0 comes
                // first, then the quarter touching x = 0 and y = contentWidth.
                rectArray.addRect(createMyRect(contentWidth / 2.00f, 0.00f, contentWidth, contentWidth / 2.00f));
                rectArray.addRect(createMyRect(0.00f, contentWidth / 2.00f,  contentWidth / 2.00f, contentWidth));
                break;
            default:
                // Any other id, including negatives, repeats id 0's halves.
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth/2.00f, 0.00f, contentWidth, contentWidth));
            break;
        }
        return rectArray;
    }

    /**
     * Three-photo layouts built from halves and thirds. Ids 0, 1, 2 and 4 pair one half-size cell
     * with two quarters, while ids 3 and 5 cut the square into three equal bands.
     */
    public RectArray threePhotos() {
        RectArray rectArray =  new RectArray();
        switch (this.id) {
            case  0:
                // id 0: a full-width band from y 0 to cw/2, then two quarters underneath split at
                // x = cw/2. For 980 this gives (10, 10, 970, 480), (10, 500, 480, 970) and (500,
                // 500, 970, 970).
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth, contentWidth/2.00f));
                rectArray.addRect(createMyRect(0.00f, contentWidth / 2.00f, contentWidth / 2.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth / 2.00f, contentWidth / 2.00f, contentWidth, contentWidth));
                break;
            case  1:
                // id 1: a full-height left half, then the right half split at y = cw/2 into two
                // quarters.
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth / 2.00f, 0.00f, contentWidth, contentWidth / 2.00f));
                rectArray.addRect(createMyRect(contentWidth / 2.00f, contentWidth / 2.00f, contentWidth, contentWidth));
                break;
            case  2:
                // id 2: the two left quarters, then the right half. The int literal in
                // contentWidth/2 is promoted to float, so this edge equals the contentWidth /
                // 2.00f used by the neighbouring cells, and for contentWidth 980 they meet at
                // exactly 490.
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2, contentWidth/2));
                rectArray.addRect(createMyRect(0.00f, contentWidth / 2.00f,  contentWidth / 2.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth / 2.00f, 0.00f, contentWidth, contentWidth));
                break;
            case  3:
                // id 3: three full-width bands cut at one third and two thirds. 2.00f *
                // contentWidth / 3.00f is evaluated left to right as (2 * cw) / 3, and the same
                // expression closes band two and opens band three, so both edges round to the same
                // float. For 980 the cuts are at about 326.67 and 653.33.
                rectArray.addRect(createMyRect(0.00f, 0.00f,  contentWidth, contentWidth/3.00f));
                rectArray.addRect(createMyRect(0.00f, contentWidth / 3.00f, contentWidth, 2.00f * contentWidth / 3.00f));
                rectArray.addRect(createMyRect(0.00f,  2.00f * contentWidth / 3.00f, contentWidth, contentWidth));
                break;
            case  4:
                // id 4: two quarters on top and the bottom half as one wide cell.
                rectArray.addRect(createMyRect(0.00f, 0.00f,  contentWidth/2.00f, contentWidth/2.00f));
                rectArray.addRect(createMyRect(contentWidth / 2.00f, 0.00f,  contentWidth, contentWidth / 2.00f));
                rectArray.addRect(createMyRect(0.00f, contentWidth / 2.00f, contentWidth, contentWidth));
                break;
            case  5:
                // id 5: three full-height columns at the same one-third and two-thirds cuts as id
                // 3.
                rectArray.addRect(createMyRect(0.00f, 0.00f,  contentWidth/3.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth/3.00f, 0.00f, 2.00f * contentWidth / 3.00f, contentWidth));
                rectArray.addRect(createMyRect(2.00f * contentWidth / 3.00f, 0.00f, contentWidth, contentWidth));
                break;
            default:
                // Default repeats id 0: a wide band above two quarters.
                rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth, contentWidth/2.00f));
                rectArray.addRect(createMyRect(0.00f, contentWidth / 2.00f, contentWidth / 2.00f, contentWidth));
                rectArray.addRect(createMyRect(contentWidth / 2.00f, contentWidth / 2.00f, contentWidth, contentWidth));
                break;
        }
        return rectArray;
    }

/**
 * Four-photo layouts, ids 0 to 21, each listing four cells. Every cell edge is one of 0, cw/4,
 * cw/3, cw/2, 2cw/3, 3cw/4 or cw; quarters appear only in ids 12 and 19.
 */
public RectArray fourPhotos() {
    RectArray rectArray =  new RectArray();
    switch (this.id) {
        case  0:
            // id 0: a 2 by 2 grid, passed row by row as top-left, top-right, bottom-left,
            // bottom-right. For contentWidth 980 the first cell becomes (10, 10, 480, 480) and the
            // last becomes (500, 500, 970, 970).
            rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2.00f, contentWidth/2.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f,0.00f, contentWidth, contentWidth/2.00f));
            rectArray.addRect(createMyRect(0.00f,contentWidth/2.00f, contentWidth/2.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f,contentWidth/2.00f,  contentWidth, contentWidth));
            break;
        case  1:
            // id 1: a full-height left third, then the right two thirds stacked into three equal
            // rows. The bare 0 is an int widened to float by the parameter type and behaves like
            // 0.00f.
            rectArray.addRect(createMyRect(0.00f, 0,  contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.00f, 0.00f, contentWidth, contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/3.00f, contentWidth/3.00f, contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/3.00f,2.00f*contentWidth/3.00f, contentWidth, contentWidth));
            break;
        case  2:
            // id 2: the mirror of id 1: three stacked rows across the left two thirds, then a
            // full-height right third.
            rectArray.addRect(createMyRect(0.00f,  0.00f, 2.00f*contentWidth/3.00f, contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f,contentWidth/3.00f, 2.00f*contentWidth/3.00f, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, 2.00f*contentWidth/3.00f,  2.00f*contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, 0,  contentWidth, contentWidth));
            break;
        case  3:
            // id 3: a full-width band over the top third, then three columns below it, each
            // running from y = cw/3 to cw.
            rectArray.addRect(createMyRect(0.00f, 0.00f,  contentWidth, contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, contentWidth/3.00f,  contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.00f, contentWidth/3.00f, 2.00f*contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case  4:
            // id 4: a top band of one third, a middle third split into two halves, and a bottom
            // band of one third. For 980 the row cuts are at about 326.67 and 653.33, and the
            // middle split is at 490.
            rectArray.addRect(createMyRect(0.00f, 0.00f,  contentWidth, contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, contentWidth/3.00f, contentWidth/2.00f, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f, contentWidth/3.00f, contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, 2.00f*contentWidth/3.00f, contentWidth, contentWidth));
            break;
        case  5:
            // id 5: two rows meeting at y = cw/2. The top row splits at 2/3 (wide then narrow) and
            // the bottom row at 1/3 (narrow then wide), so the vertical cuts are staggered.
            rectArray.addRect(createMyRect(0.00f,  0,  2.00f*contentWidth/3.00f, contentWidth/2.00f));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, 0.00f, contentWidth, contentWidth/2.00f));
            rectArray.addRect(createMyRect(0.00f,  contentWidth/2.00f, contentWidth/3.00f,  contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.00f,  contentWidth/2.00f,  contentWidth, contentWidth));
            break;
        case  6:
            // id 6: the left half is cut at 2/3 height and the right half at 1/3 height. Cells are
            // passed as left-top, right-top, left-bottom, right-bottom, so the two left cells are
            // first and third.
            rectArray.addRect(createMyRect(0.00f, 0,  contentWidth/2.00f, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f, 0.00f, contentWidth, contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, 2.00f*contentWidth/3.00f, contentWidth/2.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f, contentWidth/3.00f, contentWidth, contentWidth));
            break;
        case  7:
            // id 7: two full-height thirds, with the rightmost third split at y = cw/2.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.00f, 0.00f, 2.00f*contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, 0.00f, contentWidth, contentWidth/2.00f));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, contentWidth/2.00f,  contentWidth, contentWidth));
            break;
        case  8:
            // id 8: two full-width bands over the first two thirds, then the bottom third split at
            // x = cw/2.
            rectArray.addRect(createMyRect( 0.00f, 0.0f,  contentWidth, contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, contentWidth/3.00f,  contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f,  2.00f*contentWidth/3.00f,  contentWidth/2.00f,  contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f,  2.00f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case  9:
            // id 9: three columns over the top two thirds and one full-width band below.
            rectArray.addRect(createMyRect( 0.00f,  0.00f,  contentWidth/3.00f, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/3.00f, 0.00f,  2.00f*contentWidth/3.00f,  2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, 0.00f,  contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, 2.00f*contentWidth/3.00f, contentWidth, contentWidth));
            break;
        case 10:
            // id 10: the top third split into halves, then two full-width bands filling the rest.
            rectArray.addRect(createMyRect(0.0f, 0.0f,  contentWidth/2.00f, contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f, 0.0f,  contentWidth, contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, contentWidth/3.00f,  contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f, 2.00f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 11:
            // id 11: the left third split at half height, with the middle and right thirds running
            // full height.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.00f,  contentWidth/2.00f));
            rectArray.addRect(createMyRect(0.00f,  contentWidth/2.0f, contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.00f,  0.00f, 2.00f*contentWidth/3.00f,      contentWidth));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, 0.00f,  contentWidth,  contentWidth));
            break;
        case 12:
            // id 12: four full-height columns of quarter width. For 980 the cuts fall at 245, 490
            // and 735, so each column is 225 wide after the 10-unit inset on both sides.
            rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/4.00f,  contentWidth));
            rectArray.addRect(createMyRect(contentWidth/4.00f,  0.0f, contentWidth/2.00f,  contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f,  0.00f, 3.00f*contentWidth/4.00f,   contentWidth));
            rectArray.addRect(createMyRect(3.00f*contentWidth/4.00f, 0,  contentWidth, contentWidth));
            break;
        case 13:
            // id 13: a top band of one third, a left half from y = cw/3 to the bottom, and the
            // right half below the band split at 2/3. contentWidth*1.00f/3.00f equals
            // contentWidth/3.00f because multiplying by 1 is exact in float.
            rectArray.addRect(createMyRect(0.00f,  0.0f, contentWidth, contentWidth*1.00f/3.00f ));
            rectArray.addRect(createMyRect( 0.00f,  contentWidth*1.00f/3.00f, contentWidth/2.00f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.00f,  contentWidth*1.00f/3.00f,  contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect( contentWidth/2.00f, 2.00f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 14:
            // id 14: a top band, then the right half from y = cw/3 down, and the left half split
            // at 2/3. The bottom-left cell is passed last, after the taller right cell.
            rectArray.addRect(createMyRect(0.00f, 0.00f,  contentWidth, contentWidth*1.00f/3.00f ));
            rectArray.addRect(createMyRect(0.00f,  contentWidth*1.00f/3.00f, contentWidth/2.00f, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f,  contentWidth*1.00f/3.00f,  contentWidth, contentWidth));
            rectArray.addRect(createMyRect(0.00f,  2.00f*contentWidth/3.00f, contentWidth/2.00f, contentWidth));
            break;
        case 15:
            // id 15: the left half split into two cells of one-third height, a right-half cell of
            // 2/3 height, and a full-width bottom band from 2/3.
            rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2.00f, contentWidth*1.00f/3.00f ));
            rectArray.addRect(createMyRect(0.00f,contentWidth*1.00f/3.00f, contentWidth/2.00f, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f, 0.00f,  contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f,  2.00f*contentWidth/3.00f, contentWidth, contentWidth));
            break;
        case 16:
            // id 16: a tall left cell to 2/3, the full-width bottom band, and the right half split
            // into two one-third rows. The bottom band is passed second, before the right-hand
            // pair.
            rectArray.addRect(createMyRect(0.00f,  0, contentWidth/2.00f,  2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f,  2.00f*contentWidth/3.00f,  contentWidth, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f, 0.00f,   contentWidth, contentWidth*1.00f/3.00f));
            rectArray.addRect(createMyRect( contentWidth/2.00f,contentWidth*1.00f/3.00f, contentWidth, 2.00f*contentWidth/3.00f));
            break;
        case 17:
            // id 17: the two halves are cut at different heights, the left at 1/3 and the right at
            // 2/3, giving an offset pair of columns. Cells are passed top-left, top-right,
            // bottom-left, bottom-right.
            rectArray.addRect(createMyRect(0.00f,  0, contentWidth/2.00f, contentWidth*1.00f/3.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f,  0, contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect( 0.00f,  contentWidth*1.00f/3.00f, contentWidth/2.00f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f, 2.00f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 18:
            // id 18: two rows meeting at y = cw/2. The top row cuts at 1/3 and the bottom row at
            // 2/3, the reverse of id 5's stagger.
            rectArray.addRect(createMyRect(0.00f,  0, contentWidth*1.00f/3.00f, contentWidth/2.00f));
            rectArray.addRect(createMyRect(contentWidth*1.00f/3.00f, 0.00f, contentWidth, contentWidth/2.00f));
            rectArray.addRect(createMyRect( 0.00f, contentWidth/2.00f, 2.00f*contentWidth/3.00f,  contentWidth));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f,  contentWidth/2.00f,  contentWidth, contentWidth));
            break;
        case 19:
            // id 19: four full-width rows of quarter height, the row counterpart of id 12.
            rectArray.addRect(createMyRect(0.00f,  0.00f, contentWidth, contentWidth*1.00f/4.00f ));
            rectArray.addRect(createMyRect( 0.00f, contentWidth*1.00f/4.00f,  contentWidth, contentWidth/2.00f));
            rectArray.addRect(createMyRect(0.00f,  contentWidth/2.00f,  contentWidth, 3.00f*contentWidth/4.00f));
            rectArray.addRect(createMyRect(0.00f,  3.00f*contentWidth/4.00f,  contentWidth, contentWidth));
            break;
        case 20:
            // id 20: a large band over the top two thirds and three equal cells along the bottom
            // third.
            rectArray.addRect(createMyRect(0.00f,  0, contentWidth, 2.00f*contentWidth/3.00f));
            rectArray.addRect(createMyRect(0.00f,  2.00f*contentWidth/3.00f, contentWidth*1.00f/3.00f,   contentWidth));
            rectArray.addRect(createMyRect(contentWidth*1.00f/3.00f, 2.00f*contentWidth/3.00f,  2.00f*contentWidth/3.00f, contentWidth));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f, 2.00f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 21:
            // id 21: three equal cells along the top third and one large band below.
            rectArray.addRect(createMyRect(0.00f,  0, contentWidth*1.00f/3.00f,contentWidth*1.00f/3.00f));
            rectArray.addRect(createMyRect(contentWidth*1.00f/3.00f,  0, 2.00f*contentWidth/3.00f,    contentWidth*1.00f/3.00f));
            rectArray.addRect(createMyRect(2.00f*contentWidth/3.00f,  0, contentWidth, contentWidth*1.00f/3.00f));
            rectArray.addRect(createMyRect(0.00f,  contentWidth*1.00f/3.00f, contentWidth, contentWidth));
            break;
        default:
            // Default repeats id 0's 2 by 2 grid.
            rectArray.addRect(createMyRect(0.00f, 0.00f, contentWidth/2.00f,contentWidth/2.00f));
            rectArray.addRect(createMyRect(contentWidth/2.00f, 0, contentWidth, contentWidth/2.00f));
            rectArray.addRect(createMyRect(0.00f, contentWidth/2.00f, contentWidth/2.00f,  contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.00f,  contentWidth/2.00f, contentWidth, contentWidth));
            break;
    }
    return rectArray;
}

/**
 * Five-photo layouts, ids 0 to 34. Most are built on thirds and halves; id 14 uses sevenths, and
 * ids 18, 27, 30, 31 and 32 use quarters. Some ids list identical cells, such as ids 2 and 11.
 */
public RectArray fivePhotos() {
    RectArray rectArray =  new RectArray();
    switch (this.id) {
        case  0:
            // id 0: a pinwheel around a centre cell of one ninth of the area. The top band covers
            // the left two thirds, the left column drops from 1/3 to the bottom, the right column
            // spans the top two thirds, and the bottom band covers the right two thirds. For 980
            // the centre cell runs from about 326.67 to 653.33 in both directions before the
            // inset.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.0f, contentWidth/3.0f, contentWidth ));
            rectArray.addRect(createMyRect(contentWidth/3.0f, contentWidth / 3.0f, 2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 2.0f*contentWidth/3.0f, contentWidth, contentWidth ));
            break;
        case  1:
            // id 1: the left half split at 2/3 height and the right half in three equal rows.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f,2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  2.0f*contentWidth/3.0f, contentWidth, contentWidth ));
            break;
        case  2:
            // id 2: the top third in two halves, a full-width middle band, and the bottom third in
            // two halves.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth ));
            break;
        case  3:
            // id 3: three columns across the top third, then two full-width bands.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0.0f,2.0f*contentWidth/3.0f, contentWidth, contentWidth));
            break;
        case  4:
            // id 4: a full-width band at the top and at the bottom, with three columns in the
            // middle third.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f,contentWidth/3.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(contentWidth/3.0f,contentWidth / 3.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0.0f, 2.0f*contentWidth/3.0f, contentWidth,contentWidth ));
            break;
        case  5:
            // id 5: the left third is split at 1/3, the middle third at 2/3, and the right third
            // runs full height, so the horizontal cuts step down from left to right.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth));
            break;
        case  6:
            // id 6: three stacked cells in the left third beside two full-height columns.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f,contentWidth/3.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f,contentWidth));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth));
            break;
        case  7:
            // id 7: full-height outer columns, with the middle third stacked into three rows.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f,2.0f*contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f,2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth));
            break;
        case  8:
            // id 8: two full-height columns, with the right third stacked into three rows.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f,  2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case  9:
            // id 9: a full-width band over the top third, above two rows of halves.
            rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/3.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(contentWidth/2.0f, contentWidth/3.0f,  contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 10:
            // id 10: each outer third split at half height, around a full-height middle column.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f,contentWidth/2.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,contentWidth/2.0f,  contentWidth, contentWidth));
            break;
        case 11:
            // id 11: the same five cells as id 2, in the same order.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f,contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 12:
            // id 12: three columns over the top half and two halves over the bottom half, so the
            // vertical cuts differ between the rows.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f,contentWidth/2.0f, contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f,contentWidth/2.0f, contentWidth, contentWidth));
            break;
        case 13:
            // id 13: the left half split into two quarters and the right half into three rows.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 14:
            // id 14: rows in sevenths: two rows of halves, each 2/7 tall, over a full-width bottom
            // band of 3/7. For contentWidth 980, 980/7 is 140, so the row cuts fall at 280 and 560
            // and the bottom band is 420 tall before the inset.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/2.0f, 2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.0f, contentWidth, 2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/7.0f, contentWidth/2.0f,  4.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/7.0f,  contentWidth, 4.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 4.0f*contentWidth/7.0f,   contentWidth, contentWidth));
            break;
        case 15:
            // id 15: two halves over the top half and three thirds over the bottom half.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/2.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.0f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth, contentWidth));
            break;
        case 16:
            // id 16: a full-height left third, with the right two thirds forming a 2 by 2 grid cut
            // at x = 2cw/3 and y = cw/2.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,   contentWidth, contentWidth));
            break;
        case 17:
            // id 17: the right third runs full height and is passed third, between the top and
            // bottom rows of the left two thirds, each of which holds two cells.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth));
            rectArray.addRect(createMyRect(0.0f, contentWidth/2.0f,  contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth));
            break;
        case 18:
            // id 18: four corner squares of side cw/4 and a centre square from cw/4 to 3cw/4,
            // which is passed last. For 980 the centre spans 245 to 735 and becomes (255, 255,
            // 725, 725) after the inset. The strips between the corners, such as x 245 to 735 at y
            // 0 to 245, have no cell.
            rectArray.addRect(createMyRect(0.0f,   0.0f, contentWidth/4.0f, contentWidth/4.0f));
            rectArray.addRect(createMyRect(3.0f*contentWidth/4.0f,  0.0f, contentWidth, contentWidth/4.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/4.0f, contentWidth/4.0f, contentWidth));
            rectArray.addRect(createMyRect( 3.0f*contentWidth/4.0f, 3.0f*contentWidth/4.0f,  contentWidth, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/4.0f, contentWidth/4.0f,  3.0f*contentWidth/4.0f, 3.0f*contentWidth/4.0f));
            break;
        case 19:
            // id 19: the left half in three equal rows and the right half split at 2/3. The tall
            // right cell is passed second, between the first two left cells.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f,  contentWidth/3.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  2.0f*contentWidth/3.0f, contentWidth, contentWidth));
            break;
        case 20:
            // id 20: like id 19, but the right half is split at 1/3: a short top-right cell, then
            // a tall cell from cw/3 down that is passed last.
            rectArray.addRect(createMyRect(0.0f,   0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f,  contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  contentWidth/3.0f, contentWidth, contentWidth));
            break;
        case 21:
            // id 21: two halves across the top third, then a tall left half below and the right
            // half split at 2/3.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.0f, contentWidth,  contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f,  contentWidth/3.0f, contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, contentWidth/3.0f, contentWidth,   2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 22:
            // id 22: the left half in three equal rows and the right half split at cw/2, so the
            // left and right horizontal cuts do not line up.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth,   contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/3.0f,  contentWidth/2.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, contentWidth/2.0f,  contentWidth, contentWidth));
            break;
        case 23:
            // id 23: two halves over the top two thirds and three thirds along the bottom third.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth,   2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(   0.0f,  2.0f*contentWidth/3.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 24:
            // id 24: a small top-left square, a wide top-right cell down to y = cw/2, a short left
            // cell filling the space from cw/3 to cw/2, and the bottom half split at 2/3.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, contentWidth,   contentWidth/2.0f));
            rectArray.addRect(createMyRect(0.0f,  contentWidth/3.0f, contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth, contentWidth));
            break;
        case 25:
            // id 25: the same top three cells as id 24, with the bottom half split at 1/3 instead
            // of 2/3.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, contentWidth,   contentWidth/2.0f));
            rectArray.addRect(createMyRect(0.0f,  contentWidth/3.0f, contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  contentWidth, contentWidth));
            break;
        case 26:
            // id 26: a wide top-left cell to half height, the top-right third split at cw/3, and
            // the bottom half split at 1/3.
            rectArray.addRect(createMyRect(0.0f, 0, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  contentWidth/3.0f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(contentWidth/3.0f, contentWidth/2.0f,  contentWidth, contentWidth));
            break;
        case 27:
            // id 27: the top half split at 1/3, the bottom half split at 2/3, and the bottom-right
            // third split again at 3cw/4. For 980 that last cut is at 735, giving two cells 245
            // tall before the inset.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f, contentWidth, 3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth, contentWidth));
            break;
        case 28:
            // id 28: the top half split at 1/3, the left third of the bottom half split at 2/3
            // height, and a wide bottom-right cell. The 0 arguments are ints widened to float.
            rectArray.addRect(createMyRect(0.00f,  0, contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect(  contentWidth/3.0f, 0.0f, contentWidth, contentWidth/2.0f ));
            rectArray.addRect(createMyRect(0.00f, contentWidth/2.00f,  contentWidth/3.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0,  2.0f*contentWidth/3.0f,  contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  contentWidth/2.00f, contentWidth,   contentWidth));
            break;
        case 29:
            // id 29: the same lower three cells as id 28, with the top half split at 2/3 instead
            // of 1/3.
            rectArray.addRect(createMyRect(0.00f,  0, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect(  2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/2.0f ));
            rectArray.addRect(createMyRect(0.00f, contentWidth/2.00f,  contentWidth/3.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0,  2.0f*contentWidth/3.0f,  contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  contentWidth/2.00f, contentWidth,   contentWidth));
            break;
        case 30:
            // id 30: the top half split at 2/3, a wide bottom-left cell, and the bottom-right
            // third split at 3cw/4.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/2.0f ));
            rectArray.addRect(createMyRect(0.0f, contentWidth/2.00f,  2.0f*contentWidth/3.0f,  contentWidth ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth, 3.0f*contentWidth/4.0f ));
            rectArray.addRect(createMyRect(   2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth, contentWidth));
            break;
        case 31:
            // id 31: a large 2/3 square at the origin, the right third above 2/3 split at cw/4,
            // and the bottom third in two halves. For 980 the square is about 653.33 on a side and
            // the right cut is at 245.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/4.0f ));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/4.00f,  contentWidth,  2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f, contentWidth ));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 32:
            // id 32: a cw/4 square at the origin, a large top-right cell down to 2/3 height, a
            // narrow left cell from cw/4 to 2cw/3, and two halves in the bottom third.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, contentWidth/4.0f, contentWidth/4.0f ));
            rectArray.addRect(createMyRect(contentWidth/4.0f, 0.00f, contentWidth, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0.0f, contentWidth/4.00f,  contentWidth/4.0f,  2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f, contentWidth ));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 33:
            // id 33: two halves over the top third, a large lower-left cell 2/3 wide, and the
            // lower-right third split at 2/3 height.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.00f, contentWidth, contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.00f,  2.0f*contentWidth/3.0f,  contentWidth ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/3.0f,  contentWidth, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        case 34:
            // id 34: two halves over the top third, the lower-left third split at 2/3 height, and
            // one large cell from (cw/3, cw/3) to the far corner, passed last.
            rectArray.addRect(createMyRect( 0.0f,  0.0f, contentWidth/2.0f, contentWidth/3.0f ));
            rectArray.addRect(createMyRect(contentWidth/2.0f, 0.00f, contentWidth, contentWidth/3.0f ));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.00f,  contentWidth/3.0f,  2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/3.0f, contentWidth ));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/3.0f,  contentWidth, contentWidth));
            break;
        default:
            // Default repeats id 0's pinwheel.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.0f, contentWidth/3.0f, contentWidth ));
            rectArray.addRect(createMyRect(contentWidth/3.0f, contentWidth / 3.0f, 2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f, 2.0f*contentWidth/3.0f, contentWidth, contentWidth ));
            break;
    }
    return rectArray;
}

/**
 * Six-photo layouts, ids 0 to 34. Row cuts come from quarters, thirds, sevenths (ids 3 to 8),
 * eighths (ids 21 to 24) and fifths (ids 25 to 34), while column cuts are halves or thirds.
 */
public RectArray sixPhotos() {
    RectArray rectArray =  new RectArray();
    switch (this.id) {
        case  0:
            // id 0: two full-height thirds, with the right third stacked into four quarter rows.
            // For 980 each quarter row is 245 tall, or 225 after the inset.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.00f, contentWidth, 3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.00f, contentWidth, contentWidth ));
            break;
        case  1:
            // id 1: a 3 by 2 grid of three columns in each half, passed row by row.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(  contentWidth/3.0f,  contentWidth/2.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  contentWidth/2.00f,  contentWidth, contentWidth));
            break;
        case  2:
            // id 2: a 2 by 3 grid of two halves in each third-height row, passed row by row.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/3.00f, contentWidth/2.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect(  contentWidth/2.0f,  contentWidth/3.00f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  2.0f*contentWidth/3.00f, contentWidth, contentWidth));
            break;
        case  3:
            // id 3: rows cut at 3/7 and 5/7: a full-width top band, then two halves, then three
            // thirds. For 980 the cuts are at 420 and 700, so the band is 420 tall and the other
            // rows are 280.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth, 3.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/7.00f,  contentWidth/2.0f,  5.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect(   contentWidth/2.0f,  3.0f*contentWidth/7.00f, contentWidth, 5.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f,  5.0f*contentWidth/7.0f,  contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(   contentWidth/3.0f, 5.0f*contentWidth/7.00f, 2.0f*contentWidth/3.0f, contentWidth ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 5.0f*contentWidth/7.00f,   contentWidth, contentWidth ));
            break;
        case  4:
            // id 4: two halves over the top third, a full-width band from cw/3 to 5cw/7, and three
            // thirds below. Thirds and sevenths are mixed on the same axis: for 980 the band runs
            // from about 326.67 to 700.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(  0.0f, contentWidth/3.00f,  contentWidth,   5.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f,  5.0f*contentWidth/7.0f,  contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 5.0f*contentWidth/7.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 5.0f*contentWidth/7.00f, contentWidth, contentWidth));
            break;
        case  5:
            // id 5: two halves in the top third, three thirds from cw/3 to 4cw/7, and a full-width
            // bottom band from 4cw/7. For 980 the middle row is about 233.33 tall and the band is
            // 420.
            rectArray.addRect(createMyRect(0.0f, 0.0f,  contentWidth/2.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f,  contentWidth/3.00f,  contentWidth/3.0f, 4.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect(  contentWidth/3.0f, contentWidth/3.00f, 2.0f*contentWidth/3.0f,   4.0f*contentWidth/7.0f ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  contentWidth/3.00f, contentWidth,   4.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f,  4.0f*contentWidth/7.0f,   contentWidth, contentWidth));
            break;
        case  6:
            // id 6: a full-width band down to 3cw/7, three thirds down to 5cw/7, and two halves at
            // the bottom. This is id 3 with the rows of halves and thirds swapped.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth,  3.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/7.00f,  contentWidth/3.0f, 5.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect(  contentWidth/3.0f, 3.0f*contentWidth/7.00f, 2.0f*contentWidth/3.0f,   5.0f*contentWidth/7.0f ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/7.00f, contentWidth,   5.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f,  5.0f*contentWidth/7.0f,  contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 5.0f*contentWidth/7.00f, contentWidth, contentWidth));
            break;
        case  7:
            // id 7: three thirds across the top 2/7, a full-width band down to 5/7, and two halves
            // at the bottom. For 980 the rows are 280, 420 and 280 tall.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f,  2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, 2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/7.00f, contentWidth, 5.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 5.0f*contentWidth/7.00f,   contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 5.0f*contentWidth/7.00f, contentWidth, contentWidth));
            break;
        case  8:
            // id 8: three thirds down to 2/7, two halves down to 4/7, and a full-width bottom band
            // of 3/7. These are the row heights of five-photo id 14, with the top row in thirds
            // instead of halves.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f,  2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, 2.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/7.00f, contentWidth/2.0f, 4.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/7.00f, contentWidth, 4.0f*contentWidth/7.0f));
            rectArray.addRect(createMyRect( 0.0f, 4.0f*contentWidth/7.00f, contentWidth, contentWidth));
            break;
        case  9:
            // id 9: the left two thirds split at half height into two large cells, and the right
            // third in four quarter rows. The large upper cell is passed first, then two right
            // cells, then the large lower cell, then the last two right cells.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.00f, contentWidth, 3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.00f, contentWidth, contentWidth));
            break;
        case 10:
            // id 10: the mirror of id 9: the left third in four quarter rows and the right two
            // thirds split at half height. The bottom-left quarter is passed last, after the large
            // lower-right cell.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/4.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/4.00f, contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect(  0.0f,  contentWidth/2.00f, contentWidth/3.0f, 3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  contentWidth/2.00f, contentWidth, contentWidth));
            rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/4.00f, contentWidth/3.0f, contentWidth));
            break;
        case 11:
            // id 11: the top half holds a left third split at cw/4 and a wide right cell; the
            // bottom half holds a wide left cell and a right third split at 3cw/4.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/4.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/4.00f, contentWidth/3.0f,  contentWidth/2.0f));
            rectArray.addRect(createMyRect(  0.0f,  contentWidth/2.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  contentWidth/2.00f, contentWidth, 3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.00f, contentWidth, contentWidth));
            break;
        case 12:
            // id 12: the top half holds a wide left cell and a right third split at cw/4; the
            // bottom half holds a left third split at 3cw/4 and a wide right cell, which is passed
            // last.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/2.00f, contentWidth/3.0f,  3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/4.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.00f, contentWidth, contentWidth));
            break;
        case 13:
            // id 13: a large 2/3 square at the origin, the right third above 2cw/3 split into two,
            // and three thirds along the bottom. For 980 the large cell becomes about (10, 10,
            // 643.33, 643.33) after the inset.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/3.00f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.00f, contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  2.0f*contentWidth/3.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.00f, contentWidth, contentWidth ));
            break;
        case 14:
            // id 14: a large cell over the right two thirds of the top two thirds, a left column
            // of three cells, and two more thirds along the bottom.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/3.00f, contentWidth/3.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/3.00f, contentWidth/3.0f, contentWidth ));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  2.0f*contentWidth/3.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,2.0f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 15:
            // id 15: three thirds on top, then a large 2/3 square at the bottom-right corner, with
            // the left third below the top row split at 2cw/3. The last left cell is passed after
            // the large square.
            rectArray.addRect(createMyRect(0.0f,   0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f,  0.00f, 2.0f*contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f,  contentWidth/3.00f,  contentWidth/3.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(  contentWidth/3.0f, contentWidth/3.00f, contentWidth,  contentWidth));
            rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/3.00f,  contentWidth/3.0f, contentWidth));
            break;
        case 16:
            // id 16: three thirds on top, a large 2/3 square at the bottom-left, and the right
            // third below the top row split at 2cw/3.
            rectArray.addRect(createMyRect(0.0f,   0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f,  0.00f, 2.0f*contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.00f,  2.0f*contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/3.00f, contentWidth,   2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 17:
            // id 17: three rows of thirds in which a cell two thirds wide shifts across like
            // brickwork: right in the top row, left in the middle, and right again at the bottom.
            rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect(contentWidth/3.0f,  0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.00f,  2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect(  2.0f*contentWidth/3.0f, contentWidth/3.00f, contentWidth,   2.0f*contentWidth/3.0f ));
            rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/3.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 2.0f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 18:
            // id 18: brickwork with the opposite offset to id 17: the wide cell is on the left in
            // the top row, on the right in the middle, and on the left at the bottom.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/3.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/3.00f, contentWidth/3.0f,  2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/3.00f,  contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 19:
            // id 19: the outer thirds are split at 2cw/3 and the middle third at cw/3. The tall
            // lower middle cell is passed fifth, after the bottom-left cell.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.00f, contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/3.00f, 2.0f*contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 20:
            // id 20: the inverse of id 19: a tall middle cell down to 2cw/3, with the outer thirds
            // split at cw/3 into small top cells over tall lower ones. Cells alternate between
            // columns as they are passed.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/3.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/3.0f));
            rectArray.addRect(createMyRect(0.0f, contentWidth/3.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 2.0f*contentWidth/3.00f, 2.0f*contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/3.00f,  contentWidth, contentWidth));
            break;
        case 21:
            // id 21: rows in eighths: the left half split at 3cw/8, a tall right half down to
            // 6cw/8, and three thirds along the bottom quarter. For 980, 3*980/8 is 367.5 and
            // 6*980/8 is 735.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f, 3.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.00f, contentWidth, 6.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/8.00f, contentWidth/2.0f,  6.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 0.0f,  6.0f*contentWidth/8.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 6.0f*contentWidth/8.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  6.0f*contentWidth/8.00f, contentWidth, contentWidth));
            break;
        case 22:
            // id 22: the mirror of id 21 above the bottom row: a tall left half down to 6cw/8,
            // with the right half split at 3cw/8.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/2.0f, 6.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 0.00f, contentWidth, 3.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 3.0f*contentWidth/8.00f, contentWidth, 6.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 0.0f,  6.0f*contentWidth/8.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  6.0f*contentWidth/8.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  6.0f*contentWidth/8.00f, contentWidth, contentWidth));
            break;
        case 23:
            // id 23: three thirds across the top 2/8, the left half below split at 5cw/8, and one
            // tall right half. For 980 the top row is 245 tall and the left cut falls at 612.5.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, 2.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, 2.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/8.00f, contentWidth/2.0f,  5.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 0.0f,  5.0f*contentWidth/8.00f, contentWidth/2.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  2.0f*contentWidth/8.00f, contentWidth, contentWidth));
            break;
        case 24:
            // id 24: the mirror of id 23 below the top row: a tall left half, with the right half
            // split at 5cw/8.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, 2.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, 2.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/8.00f, contentWidth/2.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/2.0f, 2.0f*contentWidth/8.00f, contentWidth, 5.0f*contentWidth/8.0f));
            rectArray.addRect(createMyRect( contentWidth/2.0f,  5.0f*contentWidth/8.00f, contentWidth, contentWidth));
            break;
        case 25:
            // id 25: rows in fifths: the left third stacked into three fifth-height cells beside a
            // large right cell down to 3cw/5, then the bottom two fifths split at 2/3. For 980 the
            // fifths are 196 apart, so the large cell ends at 588.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/5.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/5.00f, contentWidth/3.0f,  2.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/5.00f, contentWidth/3.0f, 3.0f*contentWidth/5.0f ));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 26:
            // id 26: the same upper four cells as id 25, with the bottom two fifths split at 1/3
            // instead.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/5.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/5.00f, contentWidth/3.0f,  2.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/5.00f, contentWidth/3.0f, 3.0f*contentWidth/5.0f ));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 27:
            // id 27: the upper part of id 25 mirrored: a large left cell 2/3 wide and 3/5 tall,
            // with the right third stacked into three fifths, then the bottom split at 1/3.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.00f, contentWidth, 2.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 28:
            // id 28: the same upper four cells as id 27, with the bottom split at 2/3.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.00f, contentWidth, 2.0f*contentWidth/5.0f ));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 29:
            // id 29: a fifth-height top-left cell, the large right cell, and a narrow left cell
            // down to 3/5, followed by a wide bottom-left cell and the bottom-right third split at
            // 4cw/5.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/5.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/5.00f, contentWidth/3.0f,  3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/5.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect(  2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.00f, contentWidth, 4.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  4.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 30:
            // id 30: the same as id 29 above 3cw/5. Below it, the left third holds two stacked
            // cells (down to 4cw/5 and to the bottom) and a wide right cell is passed last.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/5.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/5.00f, contentWidth/3.0f,  3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, contentWidth/3.0f, 4.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f,  4.0f*contentWidth/5.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 31:
            // id 31: the large cell on the left and the right third split at cw/5 above 3cw/5.
            // Below, the left third is split at 4cw/5 and a wide right cell is passed last.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, contentWidth/3.0f, 4.0f*contentWidth/5.0f ));
            rectArray.addRect(createMyRect( 0.0f,  4.0f*contentWidth/5.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 32:
            // id 32: the same upper three cells as id 31. Below 3cw/5 come a wide left cell and
            // the right third split at 4cw/5.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/5.0f));
            rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/5.00f, contentWidth,  3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, 2.0f*contentWidth/3.0f, contentWidth ));
            rectArray.addRect(createMyRect(   2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f,  contentWidth, 4.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 4.0f*contentWidth/5.0f,  contentWidth, contentWidth));
            break;
        case 33:
            // id 33: the left third is stacked in heights of 1/5, 1/5, 2/5 and 1/5, beside a large
            // right cell down to 3cw/5 and a wide lower-right cell below it.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/5.0f));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, contentWidth, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, contentWidth/5.00f, contentWidth/3.0f,  2.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/5.00f, contentWidth/3.0f, 4.0f*contentWidth/5.0f ));
            rectArray.addRect(createMyRect( 0.0f, 4.0f*contentWidth/5.00f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        case 34:
            // id 34: the large left cell, with the right third stacked at cw/5, 2cw/5 and 4cw/5.
            // The right column runs to the bottom while the lower-left cell starts at 3cw/5, and
            // the last right cell is passed after the lower-left one.
            rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.00f, contentWidth, 2.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.00f, contentWidth, 4.0f*contentWidth/5.0f));
            rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.00f, 2.0f*contentWidth/3.0f,  contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  4.0f*contentWidth/5.00f, contentWidth, contentWidth));
            break;
        default:
            // Default repeats id 0: two full-height thirds and four quarter rows on the right.
            rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( contentWidth/3.0f, 0.00f, 2.0f*contentWidth/3.0f, contentWidth));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.00f, contentWidth, contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.00f, contentWidth, contentWidth/2.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.00f, contentWidth, 3.0f*contentWidth/4.0f));
            rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.00f, contentWidth, contentWidth ));
            break;
    }
    return rectArray;
}

    /**
     * Seven-photo layouts, ids 0 to 41, mostly on three columns with rows in thirds, quarters,
     * fifths or eighths. Several ids use the factors 1.5f/4 and 2.5f/4, which equal 3/8 and 5/8.
     */
    public RectArray sevenPhotos() {
        RectArray rectArray =  new RectArray();
        switch (this.id) {
            case  0:
                // id 0: a full-height left third and two stacked columns of three. For 980 each
                // small cell is about 326.67 square before the inset and about 306.67 after.
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth ));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/3.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f ));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/3.0f ));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f ));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f, contentWidth, contentWidth ));
                break;
            case  1:
                // id 1: the mirror of id 0: two left columns of three cells, and a full-height
                // right third passed last.
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f, contentWidth/3.0f ));
                rectArray.addRect(createMyRect(0.0f, contentWidth/3.0f,   contentWidth/3.0f, 2.0f*contentWidth/3.0f));
                rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/3.0f, contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f,  2.0f*contentWidth/3.0f, contentWidth/3.0f) );
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth ));
                break;
            case  2:
                // id 2: a large cell 2/3 wide and 3/4 tall, three quarter-height cells down the
                // right third, and three thirds across the bottom quarter. For 980 the large cell
                // spans about 653.33 by 735 before the inset.
                rectArray.addRect(createMyRect( 0.0f,  0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  0.0f, contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  contentWidth/4.0f, contentWidth, contentWidth/2.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  contentWidth/2.0f, contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/4.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f, contentWidth,  contentWidth));

                break;
            case  3:
                // id 3: a large cell on the right, from cw/3 down to the 3/4 line, passed second.
                // The left third holds four quarter rows, and the bottom quarter of the right two
                // thirds is split into two.
                rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, contentWidth, 3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f,contentWidth/4.0f, contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/4.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f,  contentWidth, contentWidth));
                break;
            case  4:
                // id 4: three thirds across the top quarter, the left third below in three quarter
                // rows, and one large cell from (cw/3, cw/4) to the far corner, passed last.
                rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f,  2.0f*contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  0.0f, contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect(0.0f,contentWidth/4.0f, contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect(0.0f, contentWidth/2.0f, contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/4.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/4.0f, contentWidth,  contentWidth));
                break;
            case  5:
                // id 5: three thirds on top, a large left cell from cw/4 to the bottom, and the
                // right third in three quarter rows. 2.0f*contentWidth/4.0f equals
                // contentWidth/2.0f exactly, since scaling by powers of two only changes the float
                // exponent.
                rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f,  2.0f*contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  0.0f, contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect(0.0f,contentWidth/4.0f,  2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/4.0f,  contentWidth,  2.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/4.0f, contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth, contentWidth));
                break;
            case  6:
                // id 6: a large top-left cell down to 3cw/5, five fifth-height cells down the
                // right third, and the cell below the large one, passed last. For 980 the fifths
                // are 196 tall, or 176 after the inset.
                rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  0.0f, contentWidth, contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,contentWidth/5.0f,  contentWidth, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f, contentWidth,  4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 4.0f*contentWidth/5.0f, contentWidth, contentWidth));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f, contentWidth));

                break;
            case  7:
                // id 7: the mirror of id 6: the large cell sits on the right and is passed first,
                // then five fifths down the left third, then the lower-right cell.
                rectArray.addRect(createMyRect( contentWidth/3.0f,0.0f, contentWidth, 3.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,  contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/5.0f,  contentWidth/3.0f,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/5.0f, contentWidth/3.0f,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/5.0f, contentWidth/3.0f, 4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,   4.0f*contentWidth/5.0f, contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.0f,  contentWidth, contentWidth));
                break;
            case  8:
                // id 8: like id 6, with the large cell shortened to 2cw/5 and the lower-left cell
                // lengthened to run from 2cw/5 to the bottom.
                rectArray.addRect(createMyRect(0.0f,  0.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.0f, contentWidth, 2.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,2.0f*contentWidth/5.0f,  contentWidth, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,3.0f*contentWidth/5.0f,  contentWidth,  4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 4.0f*contentWidth/5.0f, contentWidth,  contentWidth));
                rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f, contentWidth ));
                break;
            case  9:
                // id 9: the mirror of id 8: a short wide top-right cell, five fifths on the left,
                // and a tall lower-right cell from 2cw/5.
                rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f, contentWidth, 2.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,  contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f,contentWidth/5.0f, contentWidth/3.0f, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/5.0f, contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/5.0f, contentWidth/3.0f, 4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f,    4.0f*contentWidth/5.0f, contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  2.0f*contentWidth/5.0f, contentWidth, contentWidth));
                break;
            case  10:
                // id 10: a large top-left cell down to 3cw/5 with three fifths on its right.
                // Below, the left third holds two fifth-height cells and a wide cell fills the
                // rest.
                rectArray.addRect(createMyRect( 0.0f,  0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.0f,  contentWidth, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f , 3.0f*contentWidth/5.0f, contentWidth/3.0f, 4.0f*contentWidth/5.0f  ));
                rectArray.addRect(createMyRect(0.0f,   4.0f*contentWidth/5.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.0f, contentWidth, contentWidth));
                break;
            case  11:
                // id 11: id 10 mirrored left to right: a large top-right cell, three fifths on the
                // left, two fifths at the lower right, and a wide lower-left cell passed last.
                rectArray.addRect(createMyRect( contentWidth/3.0f,0.0f, contentWidth, 3.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,     contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/5.0f, contentWidth/3.0f,   2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/5.0f, contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f, contentWidth,  4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,   4.0f*contentWidth/5.0f, contentWidth, contentWidth));
                rectArray.addRect(createMyRect( 0.0f,   3.0f*contentWidth/5.0f,  2.0f*contentWidth/3.0f, contentWidth));
                break;
            case  12:
                // id 12: a wide top-left cell down to 2cw/5 with two fifths on its right. Below,
                // three fifths run down the left third beside a large lower-right cell.
                rectArray.addRect(createMyRect( 0.0f,  0.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,   0.0f,  contentWidth,   contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/5.0f, contentWidth, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f,   2.0f*contentWidth/5.0f, contentWidth/3.0f,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,    3.0f*contentWidth/5.0f, contentWidth/3.0f, 4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f,   4.0f*contentWidth/5.0f, contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth, contentWidth));

                break;
            case  13:
                // id 13: the mirror of id 12: two fifths at the top-left beside a wide cell, three
                // fifths down the lower right, and a large lower-left cell passed last.
                rectArray.addRect(createMyRect(0.0f,  0.0f,  contentWidth/3.0f,  contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f, contentWidth/5.0f,  contentWidth/3.0f,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 0.0f,  contentWidth,  2.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  2.0f*contentWidth/5.0f, contentWidth, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f, contentWidth, 4.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  4.0f*contentWidth/5.0f, contentWidth, contentWidth));
                rectArray.addRect(createMyRect( 0.0f,  2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f, contentWidth));
                break;
            case  14:
                // id 14: three rows cut at 2cw/5 and 3cw/5: a narrow and a wide cell on top, three
                // thirds in the middle fifth, and a narrow and a wide cell at the bottom. The int
                // 0 arguments widen to float.
                rectArray.addRect(createMyRect(0,  0, contentWidth/3.0f,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 0, contentWidth,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0,2.0f*contentWidth/5.0f, contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f,  2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  3.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.0f, contentWidth, contentWidth));
                break;
            case  15:
                // id 15: the same as id 14, except that the top row puts the wide cell first, on
                // the left.
                rectArray.addRect(createMyRect(   0.0f,0.0f,  2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,0,  contentWidth,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0,2.0f*contentWidth/5.0f, contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f,  2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  3.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/5.0f, contentWidth, contentWidth));
                break;
            case  16:
                // id 16: the same top two rows as id 14, with the bottom row's wide cell on the
                // left.
                rectArray.addRect(createMyRect(   0.0f,0.0f,  contentWidth/3.0f, 2.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect(contentWidth/3.0f,0,  contentWidth,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0,2.0f*contentWidth/5.0f, contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f,  2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  3.0f*contentWidth/5.0f ));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/5.0f,  2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f, contentWidth, contentWidth));
                break;
            case  17:
                // id 17: the left two thirds are split at 1.5cw/4 (that is, 3cw/8) and the right
                // third at cw/4, both running down to 3cw/4 above three bottom thirds. For 980,
                // 1.5*980/4 is 367.5, so the left and right horizontal cuts do not line up.
                rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, 1.5f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0, 1.5f*contentWidth/4.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 1.0f*contentWidth/4.0f,  contentWidth,   3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/4.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth,   contentWidth));
                break;
            case  18:
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,  2.0f*contentWidth/4.0f));
                // id 18: the left third is split at cw/2 and the right two thirds at 3cw/8, both
                // ending at 3cw/4 above a row of three thirds. 1.5F and 1.5f are the same float
                // literal.
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f,contentWidth,  1.5F*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/4.0f, contentWidth/3.0f,3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 1.5F*contentWidth/4.0f, contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/4.0f, contentWidth/3.0f, contentWidth ));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f, contentWidth,  contentWidth));

                break;
            case  19:
                // id 19: the left third is split at cw/4 and the right two thirds at 3cw/8, both
                // ending at 3cw/4 over three bottom thirds. The two left cells are passed before
                // the right pair.
                rectArray.addRect(createMyRect(0.0f,  0.0f, contentWidth/3.0f,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f, contentWidth/3.0f,3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f,contentWidth,  1.5F*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 1.5F*contentWidth/4.0f, contentWidth, 3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f,  3.0f*contentWidth/4.0f, contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f, contentWidth,  contentWidth));
                break;
            case  20:
                // id 20: rows cut at 2cw/5 and 4cw/5: a wide-then-narrow top row, a
                // narrow-then-wide middle row, and three thirds along the bottom fifth. For 980
                // the cuts are at 392 and 784.
                rectArray.addRect(createMyRect(0.0f,  0.0f, 2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f, 2.0f*contentWidth/5.0f, contentWidth/3.0f, 4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f,  4.0f*contentWidth/5.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 4.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  4.0f*contentWidth/5.0f, contentWidth,  contentWidth));
                break;
            case  21:
                // id 21: three thirds across the top quarter. Below, the left two thirds split at
                // 2.5cw/4 (that is, 5cw/8) and the right third at cw/2. contentWidth*2.5f/4.0f and
                // 2.5f*contentWidth/4.0f give the same float because float multiplication is
                // commutative, so for 980 the two left cells meet at exactly 612.5.
                rectArray.addRect(createMyRect(   0.0f,0.0f,contentWidth/3.0f,   contentWidth/4.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f,0.0f,2.0f*contentWidth/3.0f,   contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f,  2.0f*contentWidth/3.0f,contentWidth*2.5f/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/4.0f, contentWidth,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f,  2.5f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f, contentWidth,  contentWidth));
                break;
            case  22:
                // id 22: the same as id 21, except that the right third is split at 3cw/4 instead
                // of cw/2.
                rectArray.addRect(createMyRect(   0.0f,0.0f,contentWidth/3.0f,   contentWidth/4.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f,0.0f,2.0f*contentWidth/3.0f,   contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f,  2.0f*contentWidth/3.0f,2.5f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/4.0f, contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f,  2.5f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f, contentWidth,  contentWidth));
                break;
            case  23:
                // id 23: rows cut at 2cw/5 and 3cw/5: a wide-then-narrow top row, three thirds in
                // the middle fifth, and a wide-then-narrow bottom row.
                rectArray.addRect(createMyRect(0.0f, 0.0f,2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f, 2.0f*contentWidth/5.0f, contentWidth/3.0f, 3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  3.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(0.0f,  3.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 3.0f*contentWidth/5.0f, contentWidth,  contentWidth));
                break;
            case  24:
                // id 24: the left two thirds are split at 3cw/8 and the right third at cw/2, both
                // ending at 3cw/4 above three bottom thirds. The upper cells are passed
                // alternating between the left and right columns.
                rectArray.addRect(createMyRect( 0.0f,   0.0f, 2.0f*contentWidth/3.0f,1.5f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/2.0f));
                rectArray.addRect(createMyRect(0.0f, 1.5f*contentWidth/4.0f, 2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, contentWidth/2.0f, contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(0.0f, 3.0f*contentWidth/4.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect(contentWidth/3.0f, 3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f, contentWidth,  contentWidth));
                break;
            case  25:
                // id 25: rows cut at 2cw/5 and 4cw/5: a narrow-then-wide top row, a
                // wide-then-narrow middle row, and three thirds at the bottom, the reverse stagger
                // of id 20.
                rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, 2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, contentWidth,  2.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f,  4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 2.0f*contentWidth/5.0f, contentWidth,  4.0f*contentWidth/5.0f));
                rectArray.addRect(createMyRect( 0.0f, 4.0f*contentWidth/5.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 4.0f*contentWidth/5.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f,  4.0f*contentWidth/5.0f, contentWidth,  contentWidth));
                break;
            case  26:
                // id 26: three thirds across the top quarter. Below, the left third is split at
                // cw/2 and the right two thirds at 5cw/8. The int 0 widens to float, and
                // 2.0f*contentWidth/4.0f equals contentWidth/2.0f.
                rectArray.addRect(createMyRect(0.0f, 0.0f,contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0, contentWidth/4.0f, contentWidth/3.0f, 2.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(contentWidth/3.0f, contentWidth/4.0f, contentWidth, 2.5f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, 2.0f*contentWidth/4.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 2.5f*contentWidth/4.0f, contentWidth,  contentWidth));
                break;
            case  27:
                // id 27: the same cells as id 26, in the same order. Only the way the cw/2 edge is
                // written differs, and both forms give the same float.
                rectArray.addRect(createMyRect(0.0f, 0.0f, contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f, contentWidth/3.0f,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/4.0f, contentWidth, 2.5f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 2.5f*contentWidth/4.0f, contentWidth,  contentWidth));
                break;
            case  28:
                // id 28: a wide top-left cell down to cw/2 beside two quarter rows on the right.
                // Below, the left third is split at 3cw/4, the middle third runs to the bottom,
                // and the right third is one tall cell; the bottom-left corner cell is passed
                // last.
                rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.0f, contentWidth,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f, 3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/4.0f,  contentWidth,  contentWidth));
                rectArray.addRect(createMyRect( 0, 3.0f*contentWidth/4.0f,  contentWidth/3.0f, contentWidth));
                break;
            case  29:
                // id 29: the same top three cells as id 28. Below come a tall left third, a middle
                // third split at 3cw/4, and a tall right third, with the lower middle cell passed
                // last.
                rectArray.addRect(createMyRect(0.0f, 0.0f, 2.0f*contentWidth/3.0f,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.0f, contentWidth,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/4.0f,  contentWidth,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f,  2.0f*contentWidth/3.0f, contentWidth));
                break;
            case  30:
                // id 30: the same top three cells as id 28. Below come tall left and middle
                // thirds, with the right third split at 3cw/4.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.0f, contentWidth,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 2.0f*contentWidth/4.0f,  contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,   contentWidth,  contentWidth));
                break;
            case  31:
                // id 31: two top cells split at 2/3 across the top half. Below, a tall left third
                // sits beside the middle and right thirds, each split at 3cw/4; both upper cells
                // are passed before both lower cells.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth,   3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  3.0f*contentWidth/4.0f, 2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,   contentWidth,  contentWidth));
                break;
            case  32:
                // id 32: the same top pair as id 31. Below, the left and middle thirds are each
                // split at 3cw/4, and a tall right third is passed fifth overall.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth,  contentWidth));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/4.0f, contentWidth/3.0f, contentWidth ));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f,  2.0f*contentWidth/3.0f, contentWidth));
                break;
            case  33:
                // id 33: the same top pair as id 31. Below, the outer thirds are split at 3cw/4
                // around a tall middle third.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f,  contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f,  2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect(0.0f, 3.0f*contentWidth/4.0f, contentWidth/3.0f,  contentWidth ));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth, contentWidth));
                break;
            case  34:
                // id 34: rows in eighths: two halves down to 3cw/8, a narrow-then-wide row down to
                // 6cw/8, and three thirds at the bottom. For 980 the cuts fall at 367.5 and 735.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/2.0f,  3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth, 3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/8.0f,  contentWidth/3.0f,  6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/8.0f,  contentWidth,  6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 6.0f*contentWidth/8.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 6.0f*contentWidth/8.0f, 2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 6.0f*contentWidth/8.0f, contentWidth, contentWidth));
                break;
            case  35:
                // id 35: as id 34, but the middle row puts the wide cell on the left.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/2.0f, 3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( contentWidth/2.0f, 0.0f, contentWidth, 3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/8.0f,  2.0f*contentWidth/3.0f,  6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/8.0f,  contentWidth,  6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 6.0f*contentWidth/8.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 6.0f*contentWidth/8.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 6.0f*contentWidth/8.0f, contentWidth, contentWidth));
                break;
            case  36:
                // id 36: three thirds down to 3cw/8, a narrow-then-wide middle row down to 6cw/8,
                // and two halves at the bottom.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/3.0f,  3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth,  3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/8.0f,  contentWidth/3.0f,  6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/8.0f,  contentWidth,  6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 6.0f*contentWidth/8.0f, contentWidth/2.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/2.0f, 6.0f*contentWidth/8.0f, contentWidth, contentWidth));
                break;
            case  37:
                // id 37: as id 36, but the middle row is wide then narrow.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/3.0f,  3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f, contentWidth,  3.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/8.0f, 2.0f*contentWidth/3.0f, 6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/8.0f, contentWidth, 6.0f*contentWidth/8.0f));
                rectArray.addRect(createMyRect( 0.0f, 6.0f*contentWidth/8.0f, contentWidth/2.0f, contentWidth));
                rectArray.addRect(createMyRect( contentWidth/2.0f, 6.0f*contentWidth/8.0f,  contentWidth, contentWidth));
                break;
            case  38:
                // id 38: a full-width top half over two rows of three thirds, split at 3cw/4.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth/3.0f,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/2.0f, 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f, contentWidth,  3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/4.0f,  contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f,  2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth,  contentWidth));
                break;
            case  39:
                // id 39: three thirds across the top quarter and three across the bottom quarter,
                // around a full-width band from cw/4 to 3cw/4. For 980 the band is 490 tall, or
                // 470 after the inset.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/3.0f,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f, contentWidth, 3.0f*contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, 3.0f*contentWidth/4.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 3.0f*contentWidth/4.0f,  2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 3.0f*contentWidth/4.0f,  contentWidth,  contentWidth));
                break;
            case  40:
                // id 40: two rows of three thirds over the top half, and one full-width bottom
                // half.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/3.0f,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/4.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f, contentWidth/3.0f,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/4.0f, 2.0f*contentWidth/3.0f, contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.0f,  contentWidth,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth, contentWidth));
                break;
            case  41:
                // id 41: a full-height middle third, with each outer third split at cw/4 and cw/2.
                // Cells are passed as top-left, the tall middle column, top-right, then the two
                // lower left cells and the two lower right cells.
                rectArray.addRect(createMyRect( 0.0f, 0.0f, contentWidth/3.0f,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth,  contentWidth/4.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/4.0f, contentWidth/3.0f,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 0.0f, contentWidth/2.0f, contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/4.0f,  contentWidth,  contentWidth/2.0f));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/2.0f,  contentWidth,  contentWidth));
                break;
            default:
                // Default repeats id 0: a full-height left third and two columns of three.
                rectArray.addRect(createMyRect( 0.0f,  0.0f, contentWidth/3.0f, contentWidth ));
                rectArray.addRect(createMyRect( contentWidth/3.0f, 0.0f, 2.0f*contentWidth/3.0f, contentWidth/3.0f));
                rectArray.addRect(createMyRect( contentWidth/3.0f, contentWidth/3.0f, 2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f ));
                rectArray.addRect(createMyRect( contentWidth/3.0f,  2.0f*contentWidth/3.0f, 2.0f*contentWidth/3.0f,  contentWidth));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, 0.0f,  contentWidth, contentWidth/3.0f ));
                rectArray.addRect(createMyRect( 2.0f*contentWidth/3.0f, contentWidth/3.0f, contentWidth, 2.0f*contentWidth/3.0f ));
                rectArray.addRect(createMyRect(2.0f*contentWidth/3.0f,  2.0f*contentWidth/3.0f, contentWidth, contentWidth ));
                break;
        }
        return rectArray;
    }


}
