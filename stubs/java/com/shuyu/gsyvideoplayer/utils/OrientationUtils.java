/*
 * Stand-in for GSYVideoPlayer (not served by Maven Central): the type of a field that the app
 * declares and never uses.
 */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
}
