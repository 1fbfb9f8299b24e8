/*
 * A Glide decoder that accepts every model and wraps it, cast to File, in a FileResource without
 * reading the file. Width, height and options are ignored.
 */
package app.fileloader;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class FileDecoder implements ResourceDecoder {

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        File file = (File) model;
        return new FileResource(file);
    }

    @Override
    public boolean handles(Object model, Options options) {
        File file = (File) model;
        return true;
    }
}
