// the platform (frame) bundle of the bundle host (its script is not part of this project)
