/*
 * Run through the handler given to ImageLoadTask, it sets that task's downloaded drawable on the
 * task's ImageView.
 */
package com.talnevel.app;

/**
 * 把 ImageLoadTask 下载好的图片设到ImageView上
 */
class ImageShowRunnable implements Runnable {
	final ImageLoadTask task;

	ImageShowRunnable(ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.imageView.setImageDrawable(task.drawable);
	}
}
