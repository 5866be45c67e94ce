// Stand-in for the HMS video editor UI kit's BaseActivity (kit source not available here).
// Run-only: the common parent of the kit screens and of AudioExtractActivity / GifExportActivity.
package com.huawei.hms.videoeditor.ui.common;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
