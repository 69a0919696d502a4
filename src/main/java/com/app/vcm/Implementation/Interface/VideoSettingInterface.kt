/*
 * Declares listing and choosing video codecs, plus a camera orientation toggle.
 */
package com.app.vcm.Implementation.Interface

interface VideoSettingInterface {

    fun getEnableVideoCodecList(): List<String>

    fun getVideoCodecList(): List<String>

    fun setVideoCodec(audioCodec: String)

    fun cameraOrientation(enable: Boolean)
}
