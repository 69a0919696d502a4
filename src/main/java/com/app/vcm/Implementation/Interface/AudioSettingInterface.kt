/*
 * Declares audio operations: list enabled and all codecs, choose one, set volume.
 */
package com.app.vcm.Implementation.Interface

interface AudioSettingInterface {

    fun getEnableAudioCodecList(): List<String>

    fun getAudioCodecList(): List<String>

    fun setAudioCodec(audioCodec: String)

    fun controlVolume(value: Int)

}
