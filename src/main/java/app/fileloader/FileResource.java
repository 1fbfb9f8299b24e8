package app.fileloader;

import java.io.File;
import java.util.Objects;

import n3.u_2;

public class FileResource implements u_2 {
    public final Object file;

    public FileResource(File file) {
        // A null file fails at construction, so get and c never see null.
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }


    @Override
    public Class c() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int b() {
        // Size is fixed at 1 no matter how large the file is.
        return 1;
    }

    @Override
    public void a() {
        // nothing to clean up
    }
}
