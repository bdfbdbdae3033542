package com.dralarix.plugin;

/**
 * The views one splash request draws into (ContainerProvider): every splash ad of a request
 * shares it, and each ad adds its own frame.
 */
public interface AdContainer {
}
