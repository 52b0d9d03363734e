/*
 * Subclasses the AndroidX FileProvider without adding or overriding anything, so it inherits all
 * its behaviour.
 */
package com.data.datasdk.provider;

import androidx.core.content.FileProvider;

public class DownLoadProvider extends FileProvider {
}
