package app.memory;

import java.io.File;

import app.forest.usecase.StreamImageParser;

import cachekey.CacheKey;

/**
 * Looks up files by CacheKey; fetch also takes the parser to use for that key.
 */
public interface FileLoader {
   void fetch(CacheKey key, StreamImageParser parser);

   File getFile(CacheKey key);
}
