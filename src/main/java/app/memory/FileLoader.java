/*
 * Interface pairing a fetch that takes a parser with a File lookup, both by Glide Key.
 */
package app.memory;

import java.io.File;

import app.forest.usecase.StreamImageParser;

import com.bumptech.glide.load.Key;

public interface FileLoader {
   void fetch(Key key, StreamImageParser parser);

   File getFile(Key key);
}
