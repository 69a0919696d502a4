/*
 * Declares VideoImp as an empty class with no members.
 */
package com.app.vcm.Implementation

class VideoImp
