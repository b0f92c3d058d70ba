package com.gallelor.controls
