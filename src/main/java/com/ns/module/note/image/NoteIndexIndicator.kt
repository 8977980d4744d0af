package com.ns.module.note.image

import com.ns.module.transferee.style.IIndexIndicator

/**
 * The page indicator of the note image viewer: the "current/total" number at the top, as
 * [NoteImageIndicator] draws it.
 */
class NoteIndexIndicator : IIndexIndicator by NoteImageIndicator()
