/*
 * Takes the uploaded cover URL, writes it and the "selfhost" type onto the outer resolver's form
 * entity, then runs that resolver's upload task.
 */
package com.bralalix.newstudios.form.helper;

import me.galterix.utils.async.resolver.SimpleResolver;

class CoverSelfhostResolver extends SimpleResolver<String, Void> {

    final SaveCoverSelfhostResolver outer;

    CoverSelfhostResolver(SaveCoverSelfhostResolver outer) {
        this.outer = outer;
    }

    @Override
    public Void resolve(String newValue) {
        outer.formEntity.coverUrl = newValue;
        outer.formEntity.type = "selfhost";
        outer.uploadTask.run();
        return null;
    }
}
