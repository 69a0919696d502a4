/*
 * Single no-argument callback for a redeem button click.
 */
package com.evranix.interfaces;

public interface redeemButtonClick {

    void onItemClickviewreddem();
}
