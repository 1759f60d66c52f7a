/*
 * Works out the image's screen rectangle from the view's current matrix, placed below anchorView.
 */
package com.talnevel.app.view;

class ImageRectCalculator extends ImageRectBase {

  ImageRectCalculator(BabyGrowImageView imageView) {
    super(imageView);
  }

  @Override
  void computeRect() {
    if (imageView.bitmapRect != null) {
      float[] values = new float[9];
      imageView.currentMatrix.getValues(values);
      // Android matrix values: index 2 is the X translation, 5 the Y translation and 0 the X
      // scale, which is used for both width and height. When bitmapRect is null, the fields keep
      // their earlier values.
      left = values[2];
      top = imageView.anchorView.getHeight() + values[5];
      right = left + imageView.bitmapRect.width() * values[0];
      bottom = top + imageView.bitmapRect.height() * values[0];
      width = (int) (right - left);
    }
  }

}
