package com.calvera.child.view.stickygridheaders;

import com.calvera.child.view.SectionHeaderAdapter;

/**
 * The sectioned adapter of StickyGridHeadersGridView; the same contract as SectionHeaderAdapter.
 */
public interface StickyGridHeadersSimpleAdapter extends SectionHeaderAdapter {

}
