/*
 * Holds one audio URL per instance, plus two shared static lists of instances and URL strings.
 */
package com.evranix.models.recording;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
  private String audioURL;
  public static List<PlayList> playLists = new ArrayList<>();
  public static List<String> playListsURL = new ArrayList<>();

  PlayList(String audioURL) {
    this.audioURL = audioURL;
  }

  String getAudioURL() {
    return audioURL;
  }

}
