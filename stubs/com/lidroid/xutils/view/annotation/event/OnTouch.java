// Stand-in for the xUtils library: the @OnTouch method annotation (the method, (View, MotionEvent) returning boolean, gets the touches of the views with these ids), written for this project from its callers.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnTouch {

	int[] value();
}
