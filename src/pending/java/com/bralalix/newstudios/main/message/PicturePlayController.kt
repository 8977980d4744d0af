package com.bralalix.newstudios.main.message

/**
 * Holder a chat screen keeps for the picture messages of type [T] it plays (previews).
 */
class PicturePlayController<T>
