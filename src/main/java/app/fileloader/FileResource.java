package app.fileloader;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class FileResource implements Resource {
    public final Object file;

    public FileResource(File file) {
        // A null file fails at construction, so get and getResourceClass never see null.
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }


    @Override
    public Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        // Size is fixed at 1 no matter how large the file is.
        return 1;
    }

    @Override
    public void recycle() {
        // nothing to clean up
    }
}
