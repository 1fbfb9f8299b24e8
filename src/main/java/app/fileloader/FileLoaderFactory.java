package app.fileloader;

import java.io.File;

import k3.e_2;
import k3.f_2;

import n3.u_2;

public class FileLoaderFactory implements f_2 {

    @Override
    public u_2 b(Object model, int width, int height, e_2 options) {
        // The model is cast unchecked; a non-File model throws ClassCastException here rather than
        // being rejected by the handles check.
        File file = (File) model;
        return new FileResource(file);
    }

    @Override
    public boolean a(Object model, e_2 options) {
        File file = (File) model;
        // Every model is accepted without inspecting it or the options.
        return true;
    }
}
