package com.evranix.mains.drawers.buycredit;

/** The buy-credit screen's session holder; BuyCreditFragment keeps a field of it and calls nothing on it. */
class Sessionz {
}
