/*
 * Sets up the mod at start-up by loading the settings file, so config values exist before anything
 * reads them, then logs that it is ready.
 */
package me.andy.whatisinthatshelf;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Whatisinthatshelf implements ModInitializer {

	public static final String MOD_ID = "whatisinthatshelf";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		WhatisinthatshelfConfig.load();
		LOGGER.info("WIITS Initialized!");
	}
}
