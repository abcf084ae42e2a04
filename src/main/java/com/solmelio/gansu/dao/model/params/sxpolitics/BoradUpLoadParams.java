/*
 * Adds the image File to the inherited form values; the test sees it sent as the multipart part
 * "file".
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import java.io.File;

/**
 * An image to upload, beside the form values.
 */
public class BoradUpLoadParams extends CommonParams {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
