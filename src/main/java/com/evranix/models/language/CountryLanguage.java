package com.evranix.models.language;

/** A language row of the picker, with its tick. */
public class CountryLanguage {
    private String name;
    private boolean checked;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
