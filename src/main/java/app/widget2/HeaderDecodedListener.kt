/*
 * Makes each decode that uses it allocate a software bitmap instead of a hardware one.
 */
package app.widget2

import android.graphics.ImageDecoder

class HeaderDecodedListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
    }
}
