#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to $1/aar/<scope>, puts their classes on the
# class path, and links src/main/res with the AARs' resources into R sources and $1/resources.apk.
set -e
T=$1
RES="-S src/main/res"
PKGS=""
for dir in "$T"/aar/*; do
	[ -d "$dir" ] || continue
	out="$T/classes"
	[ "$(basename "$dir")" = test ] && out="$T/test-classes"
	mkdir -p "$out"
	for a in "$dir"/*.aar; do
		[ -e "$a" ] || continue
		d="${a%.aar}"
		rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d" && rm "$a"
		[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
		for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out"; done
	done
	[ "$(basename "$dir")" = test ] && continue
	for d in "$dir"/*/; do
		[ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES="$RES -S $d/res"
		if [ -s "$d/R.txt" ]; then
			p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
			PKGS="$PKGS${PKGS:+:}$p"
		fi
	done
done
mkdir -p "$T/generated-sources/r" src/main/res
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk $RES \
	${PKGS:+--extra-packages $PKGS} -J "$T/generated-sources/r" -F "$T/resources.apk"
