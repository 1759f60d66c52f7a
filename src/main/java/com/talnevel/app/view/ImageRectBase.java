/*
 * Holds the on-screen bounds and width of a BabyGrowImageView's image, which subclasses fill in
 * computeRect, called once from this constructor.
 */
package com.talnevel.app.view;

abstract class ImageRectBase {

  final BabyGrowImageView imageView;

  float left;
  float top;
  float right;
  float bottom;
  int width;

  public ImageRectBase(BabyGrowImageView imageView) {
    this.imageView = imageView;
    computeRect();
  }

  abstract void computeRect();
}
