/*
 * Extends FileProvider unchanged, inheriting all of its file-sharing behavior.
 */
package cn.finalteam.galleryfinal;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
