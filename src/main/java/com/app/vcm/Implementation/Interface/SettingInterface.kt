/*
 * Combines the audio, video and message settings operations into one type.
 */
package com.app.vcm.Implementation.Interface

interface SettingInterface : AudioSettingInterface, VideoSettingInterface, MsgSettingInterface
