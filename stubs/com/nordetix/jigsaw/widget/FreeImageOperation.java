// Small working replacement of the free-placement engine: an operation run on a FreeImageView.
package com.nordetix.jigsaw.widget;

public interface FreeImageOperation {

	void apply(FreeImageView view);
}
