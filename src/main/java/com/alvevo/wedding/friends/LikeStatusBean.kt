/*
 * Holds a reassignable map from string keys to boolean states.
 */
package com.alvevo.wedding.friends

class LikeStatusBean(
    var state: Map<String, Boolean>
)
