// Stand-in for Flurry's obfuscated optional-module type (a.g.a.h_2); the app only builds an empty list of them.
package a.g.a

interface h_2
