package com.branelor.image_editor

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of the image editor screen: the photos chosen as its input.
 */
class ImageEditorViewModel : ViewModel() {
    val photos = MutableLiveData<List<Uri>>(emptyList())

    fun add(photo: Uri) {
        photos.value = photos.value.orEmpty() + photo
    }
}
