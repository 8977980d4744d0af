/*
 * Takes the cover URL returned by the upload and stores it on the outer resolver's form entity. It
 * then runs that resolver's upload task and leaves the type unchanged.
 */
package com.bralalix.newstudios.form.helper;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverUploadResolver extends SimpleResolver<String, Void> {

    final SaveCoverResolver outer;

    CoverUploadResolver(SaveCoverResolver outer) {
        this.outer = outer;
    }

    @Override
    public Void resolve(String newValue) {
        outer.formEntity.coverUrl = newValue;
        outer.uploadTask.run();
        return null;
    }
}
