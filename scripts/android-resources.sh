#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies put the AARs in target/aar. Maven has
# no handler for AARs, so this unpacks each one, puts its classes where javac and surefire see them
# (target/classes), makes R.java for the app and each library with Debian's aapt, with the
# resources apk, and writes the config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r" \
	"$target/test-classes/com/android/tools"

resources=()
packages=()
for aar in "$target"/aar/*.aar; do
	dir=$target/aar-unpacked/$(basename "$aar" .aar)
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -o "$dir/classes.jar" -d "$target/classes"
	fi
	if [ -d "$dir/res" ]; then
		# Debian's aapt takes no <id name="x"/> in a values file, only <item type="id" .../>.
		find "$dir/res" -path '*/values*' -name '*.xml' \
			-exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
		resources+=(-S "$dir/res")
	fi
	if [ -s "$dir/R.txt" ]; then
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done

aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
	-I "$framework" -J "$target/generated-sources/r" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.branovik.fileExplorer
PROPERTIES
