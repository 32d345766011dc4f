/*
 * Pairs an image id with a read-only title id; both default to -1.
 */
package com.dordetor.model

class ProfileInfo(
    var img : Int = -1,
    val title : Int = -1
)
