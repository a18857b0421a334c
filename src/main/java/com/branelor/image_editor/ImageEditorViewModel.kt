package com.branelor.image_editor

import androidx.lifecycle.ViewModel

/**
 * View model of the image editor screen; the editor keeps no state of its own in it.
 */
class ImageEditorViewModel : ViewModel()
