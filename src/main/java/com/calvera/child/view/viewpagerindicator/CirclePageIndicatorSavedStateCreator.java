/*
 * Rebuilds CirclePageIndicator.SavedState objects from a Parcel and allocates typed arrays of
 * them, as Parcelable.Creator requires.
 */
package com.calvera.child.view.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;

final class CirclePageIndicatorSavedStateCreator implements Parcelable.Creator {
	@Override
    public final Object createFromParcel(Parcel in) {
        return new CirclePageIndicator.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
