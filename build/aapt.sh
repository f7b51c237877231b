#!/usr/bin/env bash
# Compiles the app's resources together with those of every unpacked AAR, using Debian's aapt (v1).
# Called by the pom (maven-antrun-plugin, generate-sources). Writes:
#   - R.java for the app package and for every library package whose R class the AAR bytecode uses
#   - the resource package (resources.arsc + compiled XML + assets) that Robolectric loads
# Usage: aapt.sh MANIFEST RES_DIR ASSETS_DIR AAR_DIR GEN_DIR OUT_APK FRAMEWORK_APK
set -euo pipefail
manifest=$1 res=$2 assets=$3 aars=$4 gen=$5 apk=$6 framework=$7
aapt=${AAPT:-aapt}

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# -S order = precedence: the app's res first, then each AAR's res (sorted, so the build is reproducible).
args=(-S "$res")
while IFS= read -r d; do args+=(-S "$d"); done < <(find "$aars" -mindepth 2 -maxdepth 2 -type d -name res | sort)
[ -d "$assets" ] && args+=(-A "$assets")

# AARs ship no R classes: their code refers to <libpackage>.R, which the app build must generate.
# Take every package whose R class the AAR bytecode names (e.g. android/support/v7/appcompat/R$styleable).
pkgs=$(find "$aars" -mindepth 2 \( -name classes.jar -o -path '*/libs/*.jar' \) -print0 | sort -z \
  | xargs -0 -r -n1 unzip -p \
  | { grep -aoE '[a-z][A-Za-z0-9_]*(/[A-Za-z0-9_]+)*/R\$[a-z]+' || true; } \
  | sed 's#/R\$.*##' | { grep -vx 'android' || true; } | sort -u | tr / . | paste -sd: -)
[ -n "$pkgs" ] && args+=(--extra-packages "$pkgs")
echo "aapt: R packages: $(grep -o 'package="[^"]*"' "$manifest" | cut -d'"' -f2) ${pkgs//:/ }"

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$apk")"
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" -J "$gen" -F "$apk" "${args[@]}"
# the app keeps its own com.zenmemex.Manifest (permission names): drop aapt's copy so the class is built once
find "$gen" -name Manifest.java -delete
