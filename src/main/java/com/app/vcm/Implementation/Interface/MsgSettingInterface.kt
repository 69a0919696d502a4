/*
 * Declares message codec operations: list enabled and all codecs, choose one.
 */
package com.app.vcm.Implementation.Interface

interface MsgSettingInterface {

    fun getEnableMsgCodecList(): List<String>

    fun getMsgCodecList(): List<String>

    fun setMsgCodec(msgCodec: String)
}
